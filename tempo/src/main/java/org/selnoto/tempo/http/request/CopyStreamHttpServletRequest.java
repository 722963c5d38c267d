package org.selnoto.tempo.http.request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * This servlet request copies the content of a POST or PUT server connection
 * into a byte array so that it can be persisted during the filter operation.
 * This is necessary because a request's InputStream can only be opened once per
 * request.
 * 
 */
public class CopyStreamHttpServletRequest extends HttpServletRequestWrapper {

    private byte[] rawData;

    public CopyStreamHttpServletRequest(HttpServletRequest request) throws IOException {
        super(request);
        // Form parameters are read first, as reading the body leaves none to the request.
        request.getParameterMap();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(request.getInputStream(), baos);
        rawData = baos.toByteArray();
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        CopyServletInputStream servletStream = new CopyServletInputStream();
        servletStream.stream = new ByteArrayInputStream(rawData);
        return servletStream;
    }

    private class CopyServletInputStream extends ServletInputStream {

        private InputStream stream;

        @Override
        public int read() throws IOException {
            return stream.read();
        }

		@Override
		public void setReadListener(ReadListener readListener) {
		}

		@Override
		public boolean isFinished() {
			boolean finished = false;
			try {
				if(stream.available() == 0){
					finished = true;
				}
			} catch (IOException e) {
				finished = true;
			}
			return finished;
		}

		@Override
		public boolean isReady() {
			return false;
		}
    }
}
