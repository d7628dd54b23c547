package app.ui.base;

/**
 * Three independent flags; an implementation may ignore any of them.
 */
public interface BooleanListener {
    void setFlagOne(boolean flag);
    void setFlagTwo(boolean flag);
    void setFlagThree(boolean flag);
}
