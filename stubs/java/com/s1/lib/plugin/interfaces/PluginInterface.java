package com.s1.lib.plugin.interfaces;

import com.s1.lib.util.MethodNotAchieveException;

import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for the SDK base library's plugin type: a plugin's public methods can be called by name
 * and exact parameter types; one that the plugin lacks is a MethodNotAchieveException.
 */
public interface PluginInterface {

    default Object invoke(String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            return getClass().getMethod(methodName, parameterTypes).invoke(this, args);
        } catch (NoSuchMethodException e) {
            throw new MethodNotAchieveException(methodName + "->该渠道还未实现此方法!");
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }
}
