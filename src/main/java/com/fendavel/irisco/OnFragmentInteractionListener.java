package com.fendavel.irisco;

/**
 * Implemented by the activity that hosts the screens; a fragment names what happened with one of
 * its *_INTERACTION constants, or an empty string when it is left.
 */
public interface OnFragmentInteractionListener {
	/**
	 * AppLaunchActivity acts on two of these values and ignores any other.
	 */
	public void onFragmentInteraction(String interaction);
}
