package com.seltavio.periodtracker.theme;

/**
 * One entry of the pet list, built by PetThemeUtils.getPetList. The index is the pet id that
 * PeriodPrefs stores as the current pet. The image is either a drawable resource id (Integer) or
 * the absolute path of a downloaded file (String).
 */
public class PetItem {

    private int index;
    private Object image;
    private boolean needUnlock;
    private boolean locked;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    /**
     * True for a pet that is not free, whether or not it has been unlocked yet.
     */
    public boolean isNeedUnlock() {
        return needUnlock;
    }

    public void setNeedUnlock(boolean needUnlock) {
        this.needUnlock = needUnlock;
    }

    /**
     * True while a pet that needs unlocking is not in the unlocked ids.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Nothing marks a pet new, so this is always false.
     */
    public boolean isNew() {
        return false;
    }
}
