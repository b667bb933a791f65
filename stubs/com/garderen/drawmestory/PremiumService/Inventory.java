/*
 * Stand-in for the in-app billing v3 helper's Inventory: the products the user owns. With no store
 * behind the IabHelper stand-in nothing is ever owned, so ownedSkus stays empty.
 */
package com.garderen.drawmestory.PremiumService;

import java.util.HashSet;
import java.util.Set;

public class Inventory {

    private final Set<String> ownedSkus = new HashSet<>();

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return ownedSkus.contains(sku);
    }
}
