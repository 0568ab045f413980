package com.lorrorex.courser.view.shared;

/**
 * Reloads the bar's colors and entries from the stored entry config, on the main thread.
 */
final class TabBarUpdater implements Runnable {
    final TabBar tabBar;

    TabBarUpdater(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void run() {
        // Colors first, because loadEntries paints the titles with them.
        tabBar.loadColors();
        tabBar.loadEntries();
    }
}
