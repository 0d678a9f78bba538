package com.ibm.mm.viewer;
