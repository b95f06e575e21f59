/*
 * Declares an empty class with no fields or methods.
 */
package com.dranovan.smartworkspace.webapp.webinterface;

public class VoiceInterface {
}
