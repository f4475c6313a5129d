// Stand-in for the Kafka interface library's topic objects.
package nsp_kafka_interface.kafka.messages;

import scala.Option;

public class KafkaObjects {

    public record VersionedTopic(String name, Option<Integer> version) {

        public String translated() {
            return version.isDefined() ? name + "_v" + version.get() : name;
        }
    }
}
