/*
 * Builds the security checks for a fixed set of methods and registers them with one builder at
 * startup. A single SecurityCheckRecorder first creates eleven check values (two roles-allowed,
 * two permit-all, five authenticated, two deny-all) and a builder, and stores each in the
 * StartupContext under its own key. Each addMethod call then reads the builder and one check back
 * by key and ties that check to a class, a method name and a parameter type list. Every value must
 * be stored before it is read, and create runs last, after every method has been added.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // The array has fourteen slots because deploy_0 writes indices 0 through 13; a new slot
        // past 13 needs a larger array here, or the write throws ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[14]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // Each rolesAllowed call gets its own one-element role array, which is also kept in an
        // objects slot.
        String[] firstRoles = new String[1];
        firstRoles[0] = "";
        objects[1] = firstRoles;
        SecurityCheckRecorder recorder = new SecurityCheckRecorder();
        objects[0] = recorder;
        context.putValue("proxykey51", recorder.rolesAllowed(firstRoles));
        String[] secondRoles = new String[1];
        secondRoles[0] = "";
        objects[2] = secondRoles;
        context.putValue("proxykey52", recorder.rolesAllowed(secondRoles));
        // Results of identical calls are not shared: each permitAll, authenticated and denyAll
        // result goes under its own key, and each key is read by exactly one addMethod call below.
        context.putValue("proxykey53", recorder.permitAll());
        context.putValue("proxykey54", recorder.permitAll());
        context.putValue("proxykey55", recorder.authenticated());
        context.putValue("proxykey56", recorder.authenticated());
        context.putValue("proxykey57", recorder.authenticated());
        context.putValue("proxykey58", recorder.authenticated());
        context.putValue("proxykey59", recorder.authenticated());
        context.putValue("proxykey60", recorder.denyAll());
        context.putValue("proxykey61", recorder.denyAll());
        // The builder stored here is read back under proxykey63 by all eleven addMethod calls and
        // is finally passed to create.
        context.putValue("proxykey63", recorder.newBuilder());

        // Parameter types are given as fully qualified class names, one array element per
        // parameter.
        String[] rolesAllowedInterceptParams = new String[1];
        rolesAllowedInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[3] = rolesAllowedInterceptParams;
        // Pairs RolesAllowedInterceptor.intercept with the second roles-allowed check
        // (proxykey52); the first one (proxykey51) goes to the same class's constructor further
        // down.
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "intercept",
            rolesAllowedInterceptParams,
            (SecurityCheck) context.getValue("proxykey52"));

        String[] denyAllInterceptParams = new String[1];
        denyAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[4] = denyAllInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "intercept",
            denyAllInterceptParams,
            (SecurityCheck) context.getValue("proxykey61"));

        String[] setSecurityIdentityParams = new String[1];
        setSecurityIdentityParams[0] = "io.quarkus.security.identity.SecurityIdentity";
        objects[5] = setSecurityIdentityParams;
        // The three UserResource entries (setSecurityIdentity, the constructor and me) each get a
        // separate authenticated check: proxykey57, proxykey55 and proxykey56.
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "org.kie.kogito.security.UserResource",
            "setSecurityIdentity",
            setSecurityIdentityParams,
            (SecurityCheck) context.getValue("proxykey57"));

        String[] permitAllInterceptParams = new String[1];
        permitAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[6] = permitAllInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "intercept",
            permitAllInterceptParams,
            (SecurityCheck) context.getValue("proxykey54"));

        // "<init>" is the JVM name for a constructor, and the empty parameter array selects the
        // no-argument one.
        objects[7] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "<init>",
            (String[]) objects[7],
            (SecurityCheck) context.getValue("proxykey60"));

        objects[8] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "<init>",
            (String[]) objects[8],
            (SecurityCheck) context.getValue("proxykey53"));

        objects[9] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "org.kie.kogito.security.UserResource",
            "<init>",
            (String[]) objects[9],
            (SecurityCheck) context.getValue("proxykey55"));

        String[] authenticatedInterceptParams = new String[1];
        authenticatedInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[10] = authenticatedInterceptParams;
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "intercept",
            authenticatedInterceptParams,
            (SecurityCheck) context.getValue("proxykey59"));

        objects[11] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "<init>",
            (String[]) objects[11],
            (SecurityCheck) context.getValue("proxykey51"));

        objects[12] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "org.kie.kogito.security.UserResource",
            "me",
            (String[]) objects[12],
            (SecurityCheck) context.getValue("proxykey56"));

        objects[13] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey63"),
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "<init>",
            (String[]) objects[13],
            (SecurityCheck) context.getValue("proxykey58"));

        // Runs only after all eleven addMethod calls, so the builder holds every method-to-check
        // pairing when create consumes it.
        recorder.create((RuntimeValue) context.getValue("proxykey63"));
    }

}
