/*
 * A menu entry that stores a text ID, an icon ID and a Fragment in its own fields, overriding
 * ObjMenu's accessors. Both IDs stay 0 and fragment stays null until they are set.
 */
package com.belnebex.time.Objects;

import android.support.v4.app.Fragment;

public class ObjProperty extends ObjMenu {

    private int textID = 0;
    private int iconId = 0;
    private Fragment fragment;

    @Override
    public int getTextID() {
        return textID;
    }

    @Override
    public void setTextID(int textID) {
        this.textID = textID;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
