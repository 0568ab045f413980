/*
 * Maps each PlayState ordinal to a fixed case number from 1 to 6, so Playing maps to 3 whatever
 * its declared position; any constant not listed keeps 0.
 */
package com.lorrorex.courser.view.player;

// Ordinal lookup table for switches over LivePlayView.PlayState.
class StateSwitchMap {

    static final int[] MAP = new int[LivePlayView.PlayState.values().length];
    
    static {
        // A constant missing at run time throws NoSuchFieldError, which leaves that slot at 0 and
        // lets the remaining slots still load.
        try {
            MAP[LivePlayView.PlayState.Init.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            MAP[LivePlayView.PlayState.Loading.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            MAP[LivePlayView.PlayState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            MAP[LivePlayView.PlayState.Pause.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            MAP[LivePlayView.PlayState.Finished.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            MAP[LivePlayView.PlayState.Error.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
