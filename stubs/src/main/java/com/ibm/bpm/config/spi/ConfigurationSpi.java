// Stand-in for the process server's configuration SPI (com.ibm.bpm.config.spi): the install folder is the setting was.install.root.
package com.ibm.bpm.config.spi;

public class ConfigurationSpi {
    public static String getLocalInstallPath() {
        return System.getProperty("was.install.root", ".");
    }
}
