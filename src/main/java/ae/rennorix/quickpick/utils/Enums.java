package ae.rennorix.quickpick.utils;

/**
 * Chat message kinds and senders, compared by name.
 */
public enum Enums {
    Image, Records, Text, USER
}
