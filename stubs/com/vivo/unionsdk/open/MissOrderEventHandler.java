// Stand-in for vivo's game SDK: see VivoUnionSDK.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List orderResultInfos);
}
