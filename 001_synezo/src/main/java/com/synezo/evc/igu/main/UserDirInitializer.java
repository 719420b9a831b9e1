package com.synezo.evc.igu.main;

import com.synezo.util.file.FileUtils;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Arrays;

import org.eclipse.osgi.framework.internal.core.FrameworkProperties;

public class UserDirInitializer
{
	/**
	 * Returns false if the user etc folder already holds recentFiles.xml, or if the user dir is
	 * the install root. Otherwise it copies settings from the chosen version folder and returns
	 * true, even when a copy threw an IOException.
	 */
	public static boolean prepareUserDir()
    {
		String[] etcFiles = 
			new String[] 
			{
				"recentFiles.xml", "config.xml"
			};
		
		String[] userItems = new String[] 
			{ 
			"backups", ".metadata", "ChromiumPortable"
			};
		
		try
        {
    		// Runs on every call, before the initialized check, so a pending widget archive is
    		// unpacked even on later starts.
    		unpackUpdatedWidgets();  
    		
        	//The user/etc directory is already initiated if recentFiles.xml exists
        	String userDirPath = EVCPlugin.getUserDirPath();
			
        	if (new File(userDirPath + "etc" + File.separator + "recentFiles.xml").exists())
        	{
				return false;
			}
			
			// userDirPath ends with a separator, so this only drops it, and line 44 then drops the
			// last folder. For "/a/b/v2/" this gives "/a/b/v2", then "/a/b".
			String updateDirPath = EVCPlugin.getUserDirPath().substring(0, EVCPlugin.getUserDirPath().lastIndexOf(File.separator));
        	String updateDirParentPath = updateDirPath.substring(0, updateDirPath.lastIndexOf(File.separator));
        	// Looks among the folders next to the user dir for an install to copy settings from.
        	String latestVersionPath = findLatestVersionDir(new File(updateDirParentPath + File.separator));
        	
			if (userDirPath.equals(EVCPlugin.getRootPath() + File.separator))
			{
				return false;
			}
			
			new File(userDirPath  + "etc").mkdirs();
			
			// Each etc file missing from the source version is taken from the plugin's own etc
			// folder instead.
			copyEtcItems(latestVersionPath + "etc", userDirPath + "etc", etcFiles);
			copyUserItems(latestVersionPath, userDirPath, userItems);
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
		catch (URISyntaxException e)
        {
        	e.printStackTrace();
        }
		return true;
    }
	
	/**
	 * Copies the given user folders (backups, .metadata, ...) from sname to tdir.
	 */
	private static void copyUserItems(String sname, String tdir,
            String[] userItems) throws IOException, URISyntaxException
    {
	    for (String item : userItems)
	    {
	    	// This check does not depend on item. When sname is not a folder, only .metadata is
	    	// looked up, under sname/workspace.
	    	File f = new File(sname + File.separator);
	    	if(f.exists() && f.isDirectory())
	    	{
	    		f = new File(sname + File.separator + item);
		    	if (f.exists() && f.isDirectory())
		    	{
		    		FileUtils.copyDirectoryTo(f.getAbsolutePath(), tdir + File.separator + item);
		    	}
	    	}
	    	else
	    	{
	    		// Otherwise the metadata folder is looked up in the workspace directory
            	if (item.equals(".metadata"))
            	{
            		f = new File(sname + File.separator + "workspace" + File.separator + item);
    		    	if (f.exists() && f.isDirectory())
    		    	{
    		    		FileUtils.copyDirectoryTo(f.getAbsolutePath(), tdir + File.separator + item);
    		    	}
            	}
	    	}
	    }
    }
	
	/**
	 * Copies the given etc items from sname to tdir, falling back to the plugin's etc items.
	 */
	private static void copyEtcItems(String sname, String tdir,
            String[] etcFiles) throws IOException, URISyntaxException
    {
		File f;
	    for (String item : etcFiles)
	    {
	    	// Files are copied into tdir under the same name, and folders are copied as a whole
	    	// tree.
	    	f = new File(sname + File.separator + item);
	    	if (f.exists())
	    	{
	    		if(f.isDirectory())
	    		{
	    			FileUtils.copyDirectoryTo(sname + File.separator + item, tdir + File.separator + item);
	    		}
	    		else
	    		{
	    			FileUtils.copyFileTo(f, tdir + File.separator);
	    		}
	    	}
	    	else
	    	{
	    		f = EVCPlugin.getFile("etc"+ File.separator + item);
	    		if(f.isDirectory())
	    		{
	    			FileUtils.copyDirectoryTo("etc" + File.separator + item, tdir + File.separator + item);
	    		}
	    		else
	    		{
	    			FileUtils.copyFileTo(f, tdir + File.separator);
	    		}
	    	}
	    	
	    }
    }
	
	/**
	 * Sets the user dir path from the -data entry of PrototyperFree.ini,
	 * falling back to the root path.
	 */
	@SuppressWarnings("unused")
	private static void resolveUserDirPath()
	{
		try
        {
			File iniFile = new File(EVCPlugin.getRootPath() + File.separator + 
			"PrototyperFree.ini");
			BufferedReader buff = new
			BufferedReader(new FileReader(iniFile));
			int currentLine = 0;
			String line = null;
			boolean isData = false;
			String dataFolder = "";
			String dataPath = "";
			// Lines are counted from 0. Index 2 must start with -data and index 3 holds its value,
			// and reading stops at index 3.
			while ((line = (String) buff.readLine()) != null)
			{
				//if its the -data property
				if (currentLine==2 && line.startsWith("-data"))
				{
					isData = true;
				}
				if (currentLine == 3)
				{
					// A value under the user home Synezo folder is rebuilt from the running
					// user.home. It is used even without the -data line.
					if (line.startsWith("@user.home/Synezo/"))
					{
						dataFolder = line.substring("@user.home/Synezo/".length(), line.length());
					}
					else
					{
						dataPath = line;
					}
					break;
					}
				currentLine++;
			}
			buff.close();
			String userHome=FrameworkProperties.getProperty("user.home", "");
			if (!dataFolder.equals(""))
			{
				EVCPlugin.setUserDirPath(userHome + File.separator + "Synezo" + File.separator + dataFolder);
			}
			else if (!dataPath.equals("") && isData)
			{
				EVCPlugin.setUserDirPath(dataPath);
			}
			else
			{
				EVCPlugin.setUserDirPath(EVCPlugin.getRootPath());
			}
        }
        catch (IOException e)
        {
        	// Any read failure, including a missing ini file, falls back to the install root.
        	try
	        {
		        EVCPlugin.setUserDirPath(EVCPlugin.getRootPath());
	        }
	        catch (IOException e1)
	        {
		        // ignored
	        }
        }     	
		
	}
	
	
	/**
	 * Needs an entry in the root (the new user folder is made only afterwards). Only folders named
	 * exactly Free_1.0.0 or Free_1.1.0 count.
	 */
	public static String findLatestVersionDir(File installRootFile) throws IOException
	{
		File[] versionDirs = installRootFile.listFiles();

		if(versionDirs != null && versionDirs.length > 0)
		{
			File[] sortedVersions = new File[versionDirs.length];
			String[] versionSizesArray = {"Free_1.0.0", "Free_1.1.0"};
			
			// Sorted by name descending, so when both exist index 0 is Free_1.1.0 and index 1 is
			// Free_1.0.0.
			Arrays.sort(versionDirs, new FileNameComparator());
			
			int i = 0;
			for (File versionDir : versionDirs)
			{
				for(String versionDirName : versionSizesArray)
				{
					if(versionDir.getName().equals(versionDirName))
					{
						sortedVersions[i] = versionDir;
						i++;
					}
				}
			}
			
			// Index 0 is the latest name present, and it is returned only if it has an etc folder.
			if(sortedVersions[0] != null)
			{	
				if(new File(sortedVersions[0].getAbsolutePath() + File.separator + "etc").exists())
				{
					return sortedVersions[0].getAbsolutePath() + File.separator;
				}
				
			}
		}
		// Also reached when the root cannot be listed, since listFiles then returns null.
		return EVCPlugin.getRootPath() + File.separator;
		
	}

	private static void unpackUpdatedWidgets()
	{
		try
		{
			// The archive is deleted after a successful unzip, so it is unpacked once. If
			// unzipping fails it stays and is tried again on the next call.
			File f = new File(EVCPlugin.getRootPath() + File.separator + "etc" + File.separator + "resources.atp");
			if (f.exists())
			{
				ColorPalette.LOG.info("Widgets from an update - FOUND");
				
				FileUtils.unZip(f.getAbsolutePath(), EVCPlugin.getRootPath() + File.separator + "etc" );
				f.delete();
				ColorPalette.LOG.info("Widgets from an update - DONE");
			}
		}
		catch (IOException e)
		{
			ColorPalette.LOG.info("Uncompress updated widgets - FAILED");
		}
	}
}
