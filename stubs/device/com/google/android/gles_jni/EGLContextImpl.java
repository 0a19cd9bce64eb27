/*
 * Stand-in for Android's native EGL context (part of the device stand-in, test scope): its GL is
 * the drawing-free GL of com.pritelix.catventure.Device.
 */
package com.google.android.gles_jni;

import com.pritelix.catventure.Device;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		return Device.GL;
	}
}
