package com.seltavio.periodtracker.theme;

/**
 * One entry of the theme list, built by PetThemeUtils.getThemeList. The package name is the
 * theme's id, the value ThemeResources stores as the current theme. The image is either a drawable
 * resource id (Integer) or the absolute path of a downloaded file (String).
 */
public class Theme {

    private String pkgName;
    private Object image;
    private boolean needUnlock;
    private boolean locked;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    /**
     * True for a theme that is not free, whether or not it has been unlocked yet.
     */
    public boolean isNeedUnlock() {
        return needUnlock;
    }

    public void setNeedUnlock(boolean needUnlock) {
        this.needUnlock = needUnlock;
    }

    /**
     * True while a theme that needs unlocking is not in the unlocked ids.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Nothing marks a theme new, so this is always false.
     */
    public boolean isNew() {
        return false;
    }
}
