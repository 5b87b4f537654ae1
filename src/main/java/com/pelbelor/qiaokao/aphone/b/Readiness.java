/*
 * Interface for objects that can report whether they are ready.
 */
package com.pelbelor.qiaokao.aphone.b;

public interface Readiness {
	public boolean isReady();
}
