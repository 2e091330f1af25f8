/*
 * Stand-in for the light-guide library's guide canvas (package com.example.leadpage), which no registry
 * serves: the overlay of ShowViewLayout over the whole screen of the given activity.
 */
package com.example.leadpage.show.impl;

import android.app.Activity;

import com.example.leadpage.show.ShowViewLayout;

public class LeadPagerCanvas extends ShowViewLayout {
    public LeadPagerCanvas(Activity activity) {
        super(activity);
        setActivity(activity);
    }
}
