// Stand-in for the Kafka interface library's consumer factory, with the broker in memory.
package nsp_kafka_interface.kafka.messages.consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

import scala.concurrent.Await;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;
import scala.util.Either;
import scala.util.Try;

public class MessageConsumerFactory {
    private final Map<AutoStartMessageConsumerListener, MessageConsumerListenerConfig> listeners = new ConcurrentHashMap<>();

    public void start(AutoStartMessageConsumerListener listener) {
        listeners.put(listener, listener.listenerConfig());
    }

    // Hands the message to each listener of the topic; a failure other than MessageNotRecognized is
    // handed again after the listener's retryAfter(), without end.
    public void publish(KafkaObjects.VersionedTopic topic, Object message) throws Exception {
        for (Map.Entry<AutoStartMessageConsumerListener, MessageConsumerListenerConfig> e : listeners.entrySet()) {
            if (!e.getValue().topic().translated().equals(topic.translated()))
                continue;
            while (true) {
                Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> future =
                        e.getKey().onMessageReceived(message, ExecutionContext.global());
                Await.ready(future, Duration.Inf());
                Try<Either<MessageProcessingFailed, MessageProcessingSuccessful>> result = future.value().get();
                if (result.isSuccess() && (result.get().isRight() || result.get().left().get() == MessageNotRecognized$.MODULE$))
                    break;
                Thread.sleep(((InfiniteRetries) e.getKey()).retryAfter().toMillis());
            }
        }
    }
}
