/*
 * Robolectric tests that load the app's resources and check the manifest's label, icon and theme,
 * that every generated R field maps back to its own type and name, that set values and theme
 * window backgrounds read back, and that the network security config points at a raw file that
 * parses as an X.509 certificate.
 */
package br.com.jalrivo.streamflix;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.security.cert.CertificateFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appLoadsFromItsManifest() {
    var info = app.getApplicationInfo();
    assertEquals("streamflix", app.getString(info.labelRes));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyFieldOfRNamesItsOwnResourceAndItsFileOpens() throws Exception {
    for (var type : R.class.getClasses()) {
      for (var field : type.getFields()) {
        int id = field.getInt(null);
        // Dots in style names become underscores in R fields, so Theme_App_SplashScreen is
        // compared as Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + name, res.getResourceName(id));
        // Opening each raw file and decoding each drawable or mipmap throws, failing the test, if
        // the file cannot be read.
        if (type == R.raw.class) res.openRawResource(id).close();
        if (type == R.drawable.class || type == R.mipmap.class) res.getDrawable(id, null);
      }
    }
  }

  @Test
  public void valuesAndThemesReadBack() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff000000, windowBackground(R.style.AppTheme));
    assertEquals(0xffffffff, windowBackground(R.style.Theme_App_SplashScreen));
  }

  private int windowBackground(int style) {
    app.setTheme(style);
    // A missing or non-colour background yields the default 0, which matches neither expected
    // opaque colour.
    return app.obtainStyledAttributes(new int[] {android.R.attr.windowBackground}).getColor(0, 0);
  }

  @Test
  public void networkSecurityConfigTrustsTheIsrgRootCertificate() throws Exception {
    var parser = res.getXml(R.xml.streamflix_network_security);
    int anchor = 0;
    while (parser.next() != XmlResourceParser.END_DOCUMENT) {
      // Passing the current anchor as the default keeps it across elements without src, so the
      // loop ends with the last src id, or 0 if none.
      anchor = parser.getAttributeResourceValue(null, "src", anchor);
    }
    assertEquals(R.raw.isrg_root_x1, anchor);
    // generateCertificate throws if the raw file is not a parsable X.509 certificate.
    CertificateFactory.getInstance("X.509").generateCertificate(res.openRawResource(anchor));
  }
}
