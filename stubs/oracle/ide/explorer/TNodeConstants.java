// Stand-in for the IDE platform: bit positions of a navigator node's flags.
package oracle.ide.explorer;

public interface TNodeConstants {
    int IS_OPENED = 0;
}
