// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry here serves: just the
// name of the platform a share went to.
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
