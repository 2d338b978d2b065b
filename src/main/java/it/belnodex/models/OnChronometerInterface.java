/*
 * Callback receiving a chronometer's manually entered time and its previous elapsed value.
 */
package it.belnodex.models;

public interface OnChronometerInterface {

    void onChronoManualChange(Chronometer chronometer, long chronomillis, long oldChronomillis);

}
