/*
 * Holds a service error code and an optional activity result code for a failed sign-in, and prints
 * both by name.
 */
package com.elvetra.cardgame.games;

public class SignInFailureReason {
	int serviceErrorCode = 0;
	/**
	 * The value -100 means no activity result is present, and the one-argument constructor sets
	 * it.
	 */
	int activityResultCode = -100;

	public SignInFailureReason(int serviceErrorCode) {
        this(serviceErrorCode, -100);
    }

	public SignInFailureReason(int serviceErrorCode,
                                int activityResultCode) {
        this.serviceErrorCode = serviceErrorCode;
        this.activityResultCode = activityResultCode;
    }

	public int getServiceErrorCode() {
        return serviceErrorCode;
    }

	public int getActivityResultCode() {
        return activityResultCode;
    }

	@Override
	public String toString() {
        // The activity part is left out for -100, so new SignInFailureReason(4) prints only the
        // serviceErrorCode entry followed by ")".
        return "SignInFailureReason(serviceErrorCode:"
                + GamesHelper.errorName(serviceErrorCode)
                + ((activityResultCode == -100) ? ")"
                        : (",activityResultCode:"
                                + GamesHelper.resultName(activityResultCode) + ")"));
    }
	
}
