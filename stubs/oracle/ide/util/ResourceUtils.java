// Stand-in for the IDE platform: fills labels from resource strings.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.JLabel;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Sets the label's text; an '&' marks the next letter as its mnemonic. The label names the
     * component.
     */
    public static void resLabel(JLabel label, Component component, String text) {
        int amp = text.indexOf('&');
        label.setText(amp >= 0 ? text.substring(0, amp) + text.substring(amp + 1) : text);
        if (amp >= 0 && amp + 1 < text.length()) {
            label.setDisplayedMnemonic(text.charAt(amp + 1));
            label.setDisplayedMnemonicIndex(amp);
        }
        label.setLabelFor(component);
    }
}
