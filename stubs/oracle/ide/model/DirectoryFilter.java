// Stand-in for the IDE platform: the navigator filter for a folder of directories and files.
package oracle.ide.model;

public class DirectoryFilter extends FilelistFilter {
}
