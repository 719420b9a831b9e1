/*
 * Copies the platform proxy settings that apply to the account settings URL into the
 * UsernoteClient singleton. It finds IProxyService through an OSGi ServiceTracker and selects the
 * proxies for that URL. It then writes host, port, password and user into the client and asks the
 * client to apply them.
 */
package com.synezo.usernote;

import com.synezo.usernoteclient.UsernoteClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.core.net.proxy.IProxyData;
import org.eclipse.core.net.proxy.IProxyService;
import org.osgi.framework.FrameworkUtil;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Loads proxy information 
 *
 */
public class ProxySettingsLoader {
     
    /**
     * Loads the proxy settings
     */
    public void loadProxySettings() throws URISyntaxException {
        
        ServiceTracker proxyTracker = new ServiceTracker(FrameworkUtil.getBundle(this.getClass()).getBundleContext(), IProxyService.class.getName(), null);
        proxyTracker.open();
        IProxyService proxyService = (IProxyService) proxyTracker.getService();
        IProxyData[] proxyDataForHost = null;
        try {
            // A bad URL or a failed lookup is swallowed and leaves the array null, which skips
            // every update below, including initProxySettings.
            proxyDataForHost = proxyService.select(new URI(UsernoteClient.getInstance().getAccountSettingsURL()));
        } catch (Exception e) {
        }
        if (proxyDataForHost != null) {
            // When several proxies are returned, each pass overwrites the previous values, so the
            // last entry wins.
            for (IProxyData data : proxyDataForHost) {
                UsernoteClient.getInstance().setProxy_host(data.getHost());
                UsernoteClient.getInstance().setProxy_port(data.getPort());
                UsernoteClient.getInstance().setProxy_password(data.getPassword());
                UsernoteClient.getInstance().setProxy_username(data.getUserId());
            }
            // An empty array means no proxy applies, so the values are reset to null and port 0.
            if (proxyDataForHost.length == 0) {
                UsernoteClient.getInstance().setProxy_host(null);
                UsernoteClient.getInstance().setProxy_port(0);
                UsernoteClient.getInstance().setProxy_password(null);
                UsernoteClient.getInstance().setProxy_username(null);
            }
            proxyService = null;
            proxyTracker.close();
            UsernoteClient.getInstance().initProxySettings();
        }
    }

}
