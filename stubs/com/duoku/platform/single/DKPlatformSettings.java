// Stand-in for the channel platform's settings (the platform is not rebuilt here).
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
