package com.quaterix.player;

/**
 * Listener that fires when a cell is chosen from ConceptFragment, or when a
 * list fragment asks for another screen by its code
 * */
public interface ConceptListener {
	/**
	 * Receives grid indexes 0-8, and also screen codes 101-103, 203, 302-303 and 400-405 sent by
	 * list clicks.
	 */
	void onGridChoose(int position);
}
