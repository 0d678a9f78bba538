package com.ibm.ikf.ist.client;
