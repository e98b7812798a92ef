/*
 * Collects the exact request paths of the bundled static files into a set and hands that set to
 * StaticResourcesRecorder.staticInit in one call. The entries cover the root page, a script bundle
 * with its source map, a favicon, background and logo images, and web fonts. Nothing is read from
 * the StartupContext, so this task depends on no other task's output.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;
import java.util.Set;

public class StaticResourcesProcessor$staticInit_1777814589 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.staticInit");
        // Three slots: 0 for the recorder, and 1 and 2 both for the one path set.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // A HashSet keeps no insertion order and drops duplicates, so the order of the add calls
        // below has no effect and adding a path twice still leaves one entry.
        Set<String> resources = new HashSet<>();
        objects[1] = resources;
        // Each entry is an absolute path starting with "/"; most font faces appear once per format
        // (.eot, .ttf, .woff, .woff2, sometimes .svg), and each format file is a separate entry.
        resources.add("/fonts/overpass-mono-semibold.woff2");
        resources.add("/fonts/overpass-bold-italic.woff");
        resources.add("/fonts/overpass-extralight-italic.eot");
        resources.add("/fonts/overpass-mono-light.ttf");
        resources.add("/fonts/overpass-bold-italic.woff2");
        resources.add("/fonts/overpass-extralight-italic.woff");
        // Background images are listed by width, and an @2x file is a separate entry from the
        // plain one.
        resources.add("/images/pfbg_768.jpg");
        resources.add("/fonts/overpass-light-italic.ttf");
        resources.add("/fonts/overpass-semibold-italic.ttf");
        resources.add("/fonts/overpass-light.woff2");
        resources.add("/fonts/overpass-extralight-italic.woff2");
        resources.add("/fonts/overpass-extralight.eot");
        resources.add("/fonts/overpass-semibold.woff2");
        resources.add("/fonts/fa-solid-900.woff2");
        resources.add("/fonts/overpass-italic.woff2");
        resources.add("/fonts/pficon.eot");
        resources.add("/fonts/RedHatDisplay-Bold.eot");
        resources.add("/fonts/overpass-semibold-italic.woff2");
        resources.add("/fonts/overpass-light.eot");
        resources.add("/fonts/overpass-thin-italic.ttf");
        resources.add("/fonts/overpass-heavy-italic.eot");
        // The favicon sits at the root, outside /fonts and /images.
        resources.add("/favicon.ico");
        resources.add("/fonts/overpass-italic.woff");
        resources.add("/fonts/overpass-thin-italic.eot");
        resources.add("/fonts/overpass-thin.eot");
        resources.add("/fonts/overpass-extralight-italic.ttf");
        resources.add("/fonts/RedHatDisplay-Bold.woff");
        resources.add("/fonts/overpass-extralight.ttf");
        resources.add("/fonts/overpass-extrabold-italic.woff");
        // The set holds exact strings, so "/" and "/index.html" are two distinct entries and
        // neither stands in for the other.
        resources.add("/");
        resources.add("/fonts/overpass-italic.eot");
        resources.add("/fonts/overpass-mono-light.woff");
        resources.add("/fonts/RedHatDisplay-Regular.eot");
        resources.add("/fonts/overpass-extralight.woff");
        resources.add("/fonts/overpass-light-italic.eot");
        resources.add("/fonts/overpass-light.ttf");
        resources.add("/fonts/overpass-mono-bold.woff");
        resources.add("/images/pfbg_768@2x.jpg");
        resources.add("/fonts/pficon.ttf");
        resources.add("/fonts/overpass-mono-semibold.woff");
        resources.add("/fonts/overpass-heavy.eot");
        // The .svg files under /fonts include icon-font files such as pficon.svg and also images
        // such as avatar.svg and a logo, so the folder does not hold fonts only.
        resources.add("/fonts/pficon.svg");
        resources.add("/fonts/overpass-bold.eot");
        resources.add("/fonts/overpass-mono-bold.woff2");
        resources.add("/fonts/RedHatText-Medium.eot");
        resources.add("/fonts/fa-solid-900.ttf");
        resources.add("/fonts/overpass-extrabold-italic.eot");
        resources.add("/images/pfbg_576.jpg");
        resources.add("/images/kogitoAbout.png");
        resources.add("/fonts/overpass-thin-italic.woff");
        resources.add("/fonts/overpass-semibold-italic.woff");
        resources.add("/fonts/overpass-italic.ttf");
        resources.add("/images/pfbg_992@2x.jpg");
        resources.add("/fonts/overpass-regular.woff2");
        resources.add("/fonts/RedHatDisplay-Medium.eot");
        resources.add("/fonts/overpass-mono-bold.ttf");
        resources.add("/fonts/overpass-bold.ttf");
        resources.add("/fonts/fa-solid-900.eot");
        resources.add("/fonts/overpass-mono-light.eot");
        resources.add("/fonts/RedHatText-Regular.woff");
        resources.add("/fonts/pficon.woff");
        resources.add("/fonts/overpass-heavy-italic.woff");
        resources.add("/fonts/overpass-mono-bold.eot");
        resources.add("/fonts/overpass-thin.ttf");
        resources.add("/fonts/RedHatDisplay-Regular.woff");
        // Paired with the "/" entry above; removing either one drops only that exact path from the
        // set.
        resources.add("/index.html");
        resources.add("/fonts/overpass-semibold.eot");
        resources.add("/fonts/overpass-light.woff");
        resources.add("/fonts/overpass-light-italic.woff");
        resources.add("/fonts/fa-solid-900.woff");
        resources.add("/fonts/overpass-bold-italic.eot");
        resources.add("/fonts/overpass-semibold.woff");
        resources.add("/fonts/overpass-mono-semibold.ttf");
        resources.add("/fonts/overpass-bold.woff");
        resources.add("/fonts/overpass-heavy.woff2");
        resources.add("/fonts/overpass-thin-italic.woff2");
        resources.add("/fonts/overpass-mono-regular.ttf");
        resources.add("/fonts/overpass-semibold.ttf");
        resources.add("/fonts/RedHatDisplay-Medium.woff");
        resources.add("/fonts/avatar.svg");
        resources.add("/fonts/overpass-extrabold.eot");
        resources.add("/fonts/overpass-extrabold.woff2");
        resources.add("/images/pfbg_576@2x.jpg");
        resources.add("/fonts/overpass-mono-regular.woff");
        resources.add("/fonts/overpass-light-italic.woff2");
        resources.add("/fonts/overpass-extrabold-italic.woff2");
        resources.add("/fonts/overpass-extrabold-italic.ttf");
        // The source map is listed apart from app.bundle.js, which is added further down; each
        // path is in the set only if its own add call is present.
        resources.add("/app.bundle.js.map");
        resources.add("/fonts/overpass-mono-semibold.eot");
        resources.add("/fonts/overpass-extralight.woff2");
        resources.add("/fonts/overpass-heavy.woff");
        resources.add("/fonts/fa-solid-900.svg");
        resources.add("/fonts/overpass-thin.woff2");
        resources.add("/fonts/overpass-regular.ttf");
        resources.add("/images/pfbg_2000.jpg");
        resources.add("/fonts/overpass-heavy.ttf");
        resources.add("/fonts/RedHatText-Medium.woff");
        resources.add("/fonts/overpass-heavy-italic.woff2");
        resources.add("/fonts/overpass-semibold-italic.eot");
        resources.add("/fonts/pficon.woff2");
        resources.add("/fonts/overpass-bold.woff2");
        resources.add("/fonts/overpass-mono-light.woff2");
        resources.add("/fonts/overpass-bold-italic.ttf");
        resources.add("/fonts/RedHatText-Regular.eot");
        resources.add("/fonts/overpass-extrabold.woff");
        resources.add("/fonts/overpass-thin.woff");
        resources.add("/fonts/overpass-regular.woff");
        resources.add("/fonts/overpass-extrabold.ttf");
        resources.add("/fonts/overpass-regular.eot");
        resources.add("/fonts/overpass-mono-regular.eot");
        resources.add("/fonts/overpass-mono-regular.woff2");
        resources.add("/fonts/managementConsoleLogo.svg");
        // This is the script bundle itself; its .map entry appears earlier, which is fine because
        // order does not matter in the set.
        resources.add("/app.bundle.js");
        resources.add("/fonts/overpass-heavy-italic.ttf");
        // Stores the same set again in slot 2, so slots 1 and 2 refer to one object.
        objects[2] = resources;
        StaticResourcesRecorder recorder = new StaticResourcesRecorder();
        objects[0] = recorder;
        // staticInit is the only call that uses the set; the task ends after it and stores nothing
        // in the context.
        recorder.staticInit(resources);
    }

}
