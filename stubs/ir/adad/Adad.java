package ir.adad;

/**
 * Stand-in for the ad service, which is not rebuilt here: it keeps the flag and shows no ads.
 */
public final class Adad {

	private static boolean disabled;

	public static void setDisabled(boolean value) {
		disabled = value;
	}
}
