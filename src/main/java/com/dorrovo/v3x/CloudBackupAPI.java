/*
 * Abstract backup store: write persists mContent, and read refills it.
 */
package com.dorrovo.v3x;

import java.io.IOException;

public abstract class CloudBackupAPI 
{
	public byte[] mContent;
	
	public abstract boolean read();
	public abstract void write() throws IOException;
}
