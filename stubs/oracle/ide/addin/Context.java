// Stand-in for the IDE platform: the project and view an action or dialog works on.
package oracle.ide.addin;

import oracle.ide.model.Project;

public class Context {
    private final Project project;
    private final View view;

    public Context(Project project, View view) {
        this.project = project;
        this.view = view;
    }

    public Project getProject() {
        return project;
    }

    public View getView() {
        return view;
    }
}
