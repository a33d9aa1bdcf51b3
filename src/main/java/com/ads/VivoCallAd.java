/*
 * Routes integer ad commands to AdManger and ignores any code not listed.
 */
package com.ads;

public class VivoCallAd implements ICallAd {

	private int times = 0;

	@Override
	public void call(int nType, int Arg) {
		switch (nType) {
		case 0:
			AdManger.hideBanner();
			break;
		case 1:
		case 2:
		case 5:
		case 6:
		case 7:
		case 9:
		case 11:
		case 14:
		case 15:
		case 16:
			AdManger.showNIAd(nType, Arg);
			break;
		case 8:
			// Code 8 shows at most once per instance, because times grows only when showNIAd
			// reports success.
			if (times < 1) {
				if (AdManger.showNIAd(nType, Arg)) {
					times++;
				}
			}
			break;
		case 3:
			AdManger.initBanner(1, 0);
			break;
		case 10:
		case 12:
			AdManger.showVideoAd(nType, Arg);
			break;
		default:
			break;
		}
	}
}
