/*
 * Stand-in for the in-app billing v3 helper's IabResult: a billing response code with its message;
 * response 0 is success.
 */
package com.garderen.drawmestory.PremiumService;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}
