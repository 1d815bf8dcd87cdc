package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for cocos2d-x's GL view (the engine and its renderer are not part of this repository):
 * a GLSurfaceView that keeps the text field it is given.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText textField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		this.textField = textField;
	}
}
