/*
 * Stand-in for the in-app billing v3 helper's Purchase: a completed purchase. The IabHelper
 * stand-in never completes one, so none is made; the app uses the type only as a listener
 * parameter.
 */
package com.garderen.drawmestory.PremiumService;

public class Purchase {

    private Purchase() {
    }
}
