package de.tortavex.utilities.uriprovider.providers;

import de.tortavex.utilities.uriprovider.LocationUriProvider;
import de.tortavex.utilities.uriprovider.exceptions.LocationUriException;

import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.ConfigurationPolicy;

/**
 * Points at a folder inside an Eclipse workspace project. Reading the URI creates the project and
 * the folder path if they do not exist.
 */
@Component(service = LocationUriProvider.class, configurationPolicy = ConfigurationPolicy.REQUIRE)
public class EclipseWorkspaceLocationUriProvider implements LocationUriProvider {
	
	public static final String ID = "id";
	public static final String PATH = "path";
	public static final String PROJECT = "project";
	
	protected String id;
	protected String project;
	protected String path;

	@Override
	public String getId() {
		
		return id;
	}
	
	@Override
	public String getLocationUri() {
		
		// getLocation creates any missing project and folders, so this call changes the workspace.
		return getLocation(path);
	}

	@Activate
	public void activate(Map<String, String> properties) {
		
		// All three keys (id, path, project) must be present; a key mapped to null still counts.
		int propertyCount = 0;
		
		if (properties.containsKey(ID)) {
			
			id = properties.get(ID);
			propertyCount++;
		}
		
		if (properties.containsKey(PATH)) {
			
			path = properties.get(PATH);
			propertyCount++;
		}
		
		if (properties.containsKey(PROJECT)) {
			
			project = properties.get(PROJECT);
			propertyCount++;
		}
		
		// precondition for validation
		// all three properties are required
		if (propertyCount == 3) {
			
			return;
		}
		
		throw new LocationUriException("At least one property is missing for the EclipseWorkspaceLocationUriProvider");
	}

	private String getLocation(String folderName) {
		
		// Returns before getProjectFolder, whose Assert rejects a null path.
		if (null == folderName || (folderName.isEmpty())) {

			return null; 
		}

		try {

			IContainer container = getProjectFolder(project, folderName, true);
			
			// the file URI of the folder, such as file:/home/me/workspace/demo/data/in; a path of
			// slashes alone names no folder and, like an empty one, gives null
			return (null != container) ? container.getLocationURI().toString() : null;

		} catch (CoreException e) {
			
			throw new LocationUriException("Error loading project folder " + folderName + " in project index of the workspace", e);
		}
	}
	
	public static IProject getProject(String name, boolean create)
			throws CoreException {

		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		IProject project = workspace.getRoot().getProject(name);

		if (!project.exists() && create) {
			
			project.create(new NullProgressMonitor());
		}

		// A closed project is opened so that its folders can be read and created.
		if (!project.isAccessible() && !project.isOpen()) {
			
			project.open(new NullProgressMonitor());
		}

		return project;
	}
	
	public static IFolder getProjectFolder(String projectName, String folderPath, boolean create) throws CoreException {

		// check parameters
		Assert.isNotNull(projectName);
		Assert.isNotNull(folderPath);

		// define project object
		IProject project = getProject(projectName, create);
	
		// get folder from project
		return getProjectFolder(project, folderPath, create);
	}

	public static IFolder getProjectFolder(IProject project, String folderPath, boolean create) throws CoreException {
		
		// check parameters
		Assert.isNotNull(project);
		Assert.isNotNull(folderPath);

		// split given string into path parts
		String[] folders = folderPath.split("/");
		// Parts are split on "/" and empty ones are skipped, so "/a//b/" resolves to a/b. A path
		// with no non-empty part returns null.
		IFolder currentFolder = null;
		
		// walk through path parts
		for (String folder : folders) {
			
			// check for path part content
			if ((folder == null) || folder.isEmpty()) continue;
			
			// handle root folder
			// check for path part
			if (currentFolder == null) {
				
				// the first path part is taken from the project
				currentFolder = project.getFolder(folder);
			} else {
				
				// anyhow make this the next sub folder.
				currentFolder = currentFolder.getFolder(folder);
			}
			
			// create the missing folder if requested
			if (!currentFolder.exists() && create) {
				
				// Levels are created in walk order, so each parent exists before its child is
				// created.
				currentFolder.create(true, true, new NullProgressMonitor());
			}
		}
		
		return currentFolder;
	}
}
