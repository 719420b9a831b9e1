/*
 * Holds a three-part version number and orders versions by the major, then the minor, then the
 * micro part. Equality is defined through that order, and the hash packs the three parts into one
 * int, so equal versions always hash alike.
 */
package com.synezo.evc.model.projects;

/** A program version "major.minor.micro" in which a file was made; versions compare by number. */
public class Version implements Comparable<Version>
{
	/** The version of files that carry none. */
	public static final Version emptyVersion = new Version(0, 0, 0);

	private final int major, minor, micro;

	public Version(int major, int minor, int micro)
	{
		this.major = major;
		this.minor = minor;
		this.micro = micro;
	}

	/** Parses "3.5.0"; missing parts are 0. */
	public Version(String text)
	{
		String[] parts = text.trim().split("\\.");
		major = part(parts, 0);
		minor = part(parts, 1);
		micro = part(parts, 2);
	}

	private static int part(String[] parts, int i)
	{
		// Parsing trims and splits on dots. An empty part, such as the middle of "3..1", also
		// reads as 0, while a part that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		return i < parts.length && parts[i].length() > 0 ? Integer.parseInt(parts[i].trim()) : 0;
	}

	public int compareTo(Version o)
	{
		if (major != o.major)
		{
			return major - o.major;
		}
		// Parts compare as numbers, not as text: 3.5.0 against 3.10.0 gives 5 - 10 = -5, so 3.10.0
		// sorts as the later version.
		return minor != o.minor ? minor - o.minor : micro - o.micro;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Version && compareTo((Version) o) == 0;
	}

	@Override
	public int hashCode()
	{
		// Example: 3.5.0 hashes to (3 * 100 + 5) * 100 + 0 = 30500.
		return (major * 100 + minor) * 100 + micro;
	}

	@Override
	public String toString()
	{
		return major + "." + minor + "." + micro;
	}
}
