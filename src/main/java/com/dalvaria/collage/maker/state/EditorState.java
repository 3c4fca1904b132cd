package com.dalvaria.collage.maker.state;

/**
 * Whether an editing tool is in progress. MainActivity clears it when it leaves.
 */
public final class EditorState {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void reset() {
        active = false;
    }
}
