package com.melvoza.independence.mode.response.housekeep;

import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;

/**
 * The user's housekeep profile (persistence/c/resume/userprofile/rigid): whether it has been
 * filled in, and the profile itself.
 */
public class HousekeepSelectResp {
    private boolean isFilled;
    private UserProfile userProfile;

    public boolean getIsFilled() {
        return isFilled;
    }

    public void setIsFilled(boolean isFilled) {
        this.isFilled = isFilled;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * The same profile the save request sends (addresses, times, gender, identity, commute
     * time, birthday), as the server returns it.
     */
    public static class UserProfile extends HousekeepUpdateReq.UserProfile {

        public UserProfile() {
        }
    }
}
