// Stand-in for B4A's JavaObject: calls a public method of an object or class by name, through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The module's context: its activity, even while it is paused, or its service. */
	public JavaObject InitializeContext(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		setObject(ba.activity != null ? ba.activity : activityBA != null ? activityBA.activity : ba.context);
		return this;
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		boolean isStatic = getObject() instanceof Class;
		Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
		// Takes the first public method with this name and argument count, without looking at
		// argument types; B4A's JavaObject also matches the types when choosing among overloads.
		for (Method m : c.getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length
					&& Modifier.isStatic(m.getModifiers()) == isStatic)
				return m.invoke(isStatic ? null : getObject(), args);
		throw new NoSuchMethodException(name);
	}
}
