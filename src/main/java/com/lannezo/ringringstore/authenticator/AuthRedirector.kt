/*
 * Sends the user back to the splash screen, with or without an explanation.
 */
package com.lannezo.ringringstore.authenticator

interface AuthRedirector {
  fun redirectToSplash()

  fun redirectToSplashWithExplanation(explanation: String)
}
