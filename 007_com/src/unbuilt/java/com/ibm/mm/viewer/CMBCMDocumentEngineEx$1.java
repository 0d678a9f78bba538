package com.ibm.mm.viewer;

/* synthetic class */
