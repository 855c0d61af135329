// Stand-in for the IDE platform: a set of flags kept in the bits of an int.
package oracle.ide.util;

public class BitField {
    private int field;

    /**
     * @return true when the field shares a bit with the mask.
     */
    public static boolean isSet(int field, int mask) {
        return (field & mask) != 0;
    }

    public boolean isSet(int bit) {
        return isSet(field, 1 << bit);
    }

    public void set(int bit) {
        field |= 1 << bit;
    }

    public void unset(int bit) {
        field &= ~(1 << bit);
    }

    public int getField() {
        return field;
    }

    public void setField(int field) {
        this.field = field;
    }
}
