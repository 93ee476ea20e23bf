package com.galnefen.vchannel.http;

import com.galnefen.vchannel.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.ContentDescriptor;

public interface ContentBody extends ContentDescriptor{
	/**
	 * Writes bytes to the given{@link OutputStream}.
	 * 
	 *@param out
	 *            the output
	 *@exception IOException
	 *                if an I/O error occurs
	 */
	public void writeTo(OutputStream out) throws IOException;
	/**
	 * Returnsthe filename of this body, which may be <code>null</code>.
	 */
	public String getFilename();
	
	public void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo);
}
