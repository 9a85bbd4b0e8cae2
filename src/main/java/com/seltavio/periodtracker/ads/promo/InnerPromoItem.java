/*
 * Immutable value holder whose fields are package-private, so only classes in this package read
 * them. The event tag is a copy of the package name, fixed at construction.
 */
package com.seltavio.periodtracker.ads.promo;

/**
 * One in-house promotion from the remote promo list: the promoted app's package, its icon and
 * cover image URLs, the card's title, description and button text. Its events are tagged with the
 * package name.
 */
public class InnerPromoItem {
    final String packageName;
    final String iconUrl;
    final String coverUrl;
    final String title;
    final String description;
    final String buttonText;
    final String eventTag;

    public InnerPromoItem(String packageName, String iconUrl, String coverUrl, String title, String description,
            String buttonText) {
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        // Events are tagged by package, so two items with the same package share one tag.
        this.eventTag = packageName;
    }
}
