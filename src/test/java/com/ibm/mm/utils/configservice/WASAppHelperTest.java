/*
 * Drives WASAppHelper against a Session object. The first test installs an EAR built on the spot,
 * maps its module to a server, sets its context root and upgrades it from an EAR under
 * was.install.root, reading the version back after each install. The second checks the error given
 * for an application that does not exist. The anonymous IDeploymentTarget gives SERVER as both
 * scope and mapping, so isApplicationInstalled can be checked against that name.
 */
package com.ibm.mm.utils.configservice;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.management.ObjectName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.bpm.config.util.deployment.IDeploymentTarget;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.application.client.AppDeploymentController;

public class WASAppHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The one server used by every mapping and installation check.
	 */
	private static final String SERVER = "WebSphere:cell=c,node=n,server=s1,type=Server";

	private final IDeploymentTarget target = new IDeploymentTarget() {
		public ObjectName asScope(Session session) {
			try {
				return new ObjectName(SERVER);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		public String asTargetMapping() {
			return SERVER;
		}

		public String addTopologySuffixTo(String name) {
			// A null name becomes empty; any other name is returned unchanged.
			return name == null ? "" : name;
		}
	};

	/**
	 * Writes app.ear into the folder with the given Implementation-Version in its manifest and a
	 * single one-byte entry, web.war; the tests expect that version back from
	 * getInstalledApplicationVersion.
	 */
	private File ear(File folder, String version) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
		File ear = new File(folder, "app.ear");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(ear), manifest)) {
			out.putNextEntry(new ZipEntry("web.war"));
			out.write(1);
		}
		return ear;
	}

	@Test
	public void applicationIsInstalledMappedAndUpgraded() throws Exception {
		Session session = new Session();
		// The nanoTime suffix gives each run a new application name.
		String app = "app" + System.nanoTime();
		File ear = ear(tmp.newFolder(), "1.0");
		WASAppHelper.updateApplication(session, app, ear.getPath(), null, null);
		assertTrue(WASAppHelper.listApplications(session, false).contains(app));
		assertEquals("1.0", WASAppHelper.getInstalledApplicationVersion(session, app));
		// Installed without any mapping, the application is not yet on SERVER.
		assertFalse(WASAppHelper.isApplicationInstalled(session, app, SERVER));

		AppDeploymentController controller = WASAppHelper.getApplicationDeploymentController(session, ear.getPath(), app, null);
		// The Add mapping of the EAR's single module to the target is expected to report 1.
		assertEquals(1, WASAppHelper.mapModulesToServers(session, controller.getTaskByName("MapModulesToServers"), target,
				WASAppHelper.MapModulesToServers.Add));
		WASAppHelper.setContextRootForWebModules(controller, "ctx", true);
		WASAppHelper.updateApplication(session, app, ear.getPath(), controller);
		assertTrue(WASAppHelper.isApplicationInstalled(session, app, SERVER));
		// Row 1, column 2 of the task data must read /ctx/web: the root ctx, followed by the
		// module name.
		assertEquals("/ctx/web", WASAppHelper.getTask("CtxRootForWebMod", app, null, session).getTaskData()[1][2]);

		File install = tmp.newFolder();
		ear(install, "2.0");
		// The old value is put back, or cleared when there was none, so tests that run later see
		// the property unchanged.
		String old = System.getProperty("was.install.root");
		System.setProperty("was.install.root", install.getPath());
		try {
			// The upgrade finds app.ear by name in the folder set as was.install.root, which holds
			// version 2.0.
			assertTrue(WASAppHelper.upgradeApplication(session, app, "app.ear", target));
			assertEquals("2.0", WASAppHelper.getInstalledApplicationVersion(session, app));
		} finally {
			if (old == null) {
				System.clearProperty("was.install.root");
			} else {
				System.setProperty("was.install.root", old);
			}
		}
	}

	@Test
	public void unknownApplicationGivesTheConfigMessage() throws Exception {
		Session session = new Session();
		assertFalse(WASAppHelper.isApplicationInstalled(session, "none", null));
		try {
			WASAppHelper.getApplicationInfo(session, "none");
			fail();
		} catch (ConfigException e) {
			// The message starts with the code CWMCB0058E and is also the first entry of
			// getErrors.
			assertTrue(e.getMessage(), e.getMessage().startsWith("CWMCB0058E"));
			assertEquals(e.getMessage(), e.getErrors().get(0));
		}
	}
}
