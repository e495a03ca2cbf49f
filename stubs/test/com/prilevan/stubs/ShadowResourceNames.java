/*
 * Test stand-in for one rule of Android's resource-name parser that Robolectric's copy lacks: a
 * leading '@' is skipped, so getIdentifier("@string/name", "string", pkg) finds the resource as
 * on a device. It drops the '@' and calls the real method; robolectric.properties registers it.
 */
package com.prilevan.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {
	@RealObject private Resources resources;

	@Implementation
	protected int getIdentifier(String name, String defType, String defPackage) {
		String plain = name.startsWith("@") ? name.substring(1) : name;
		return reflector(ResourcesReflector.class, resources).getIdentifier(plain, defType, defPackage);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		int getIdentifier(String name, String defType, String defPackage);
	}
}
