/*
 * Holds three int ad-type constants, exposed through an interface.
 */
package com.ads;

public interface VAdType {
    int AD_WEBSITE = 1;
    int AD_APP_DOWNLOADER = 2;
    int AD_RPK = 8;
}
