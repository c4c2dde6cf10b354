/*
 * Declares setters for a release trigger handle and a connection request.
 */
package app.driver;

public interface ConnectionHandler {
   void setReleaseTrigger(ConnectionHandle trigger);

   void setConnectionRequest(ClientConnectionRequest request);
}
